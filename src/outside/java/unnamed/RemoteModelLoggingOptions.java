/*
 * Immutable value holding six fields, exposed through zzsj's single-letter accessors, with e()
 * fixed to the string NA. equals, hashCode and toString all cover the six fields plus that
 * constant. Each of them dereferences errorCode, modelType and downloadStatus, so those three must
 * not be null.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzmu;
import com.google.android.gms.internal.mlkit_common.zzna;
import com.google.android.gms.internal.mlkit_common.zzsj;

public final class RemoteModelLoggingOptions extends zzsj {
    public final zzmu errorCode;
    public final boolean shouldLogRoughDownloadTime;
    public final boolean shouldLogExactDownloadTime;
    public final ModelType modelType;
    public final zzna downloadStatus;
    public final int failureStatusCode;

    public RemoteModelLoggingOptions(zzmu errorCode, boolean shouldLogRoughDownloadTime, boolean shouldLogExactDownloadTime, ModelType modelType, zzna downloadStatus, int failureStatusCode) {
        this.errorCode = errorCode;
        this.shouldLogRoughDownloadTime = shouldLogRoughDownloadTime;
        this.shouldLogExactDownloadTime = shouldLogExactDownloadTime;
        this.modelType = modelType;
        this.downloadStatus = downloadStatus;
        this.failureStatusCode = failureStatusCode;
    }

    /**
     * Accessor mapping: a is failureStatusCode, b is modelType, c is errorCode, d is
     * downloadStatus, e is the constant NA, f is shouldLogExactDownloadTime, and g is
     * shouldLogRoughDownloadTime.
     */
    @Override
    public final int a() {
        return this.failureStatusCode;
    }

    @Override
    public final ModelType b() {
        return this.modelType;
    }

    @Override
    public final zzmu c() {
        return this.errorCode;
    }

    @Override
    public final zzna d() {
        return this.downloadStatus;
    }

    @Override
    public final String e() {
        // The same literal is checked in equals and printed as tfliteSchemaVersion in toString.
        return "NA";
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any zzsj and compares through its accessors, so another implementation with
        // matching values counts as equal to this one.
        if (o instanceof zzsj) {
            zzsj other = (zzsj) o;
            if (this.errorCode.equals(other.c()) && "NA".equals(other.e()) && this.shouldLogRoughDownloadTime == other.g() && this.shouldLogExactDownloadTime == other.f() && this.modelType.equals(other.b()) && this.downloadStatus.equals(other.d()) && this.failureStatusCode == other.a()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean f() {
        return this.shouldLogExactDownloadTime;
    }

    @Override
    public final boolean g() {
        return this.shouldLogRoughDownloadTime;
    }

    public final int hashCode() {
        // XORs errorCode's hash with 1000003, then for each further value in equals' order
        // multiplies by 1000003 and XORs that value in. Both boolean terms map true to 1231 and
        // false to 1237, as Boolean.hashCode does, though they are written differently. The fixed
        // 2483 sits in e()'s position.
        return ((((((((((((this.errorCode.hashCode() ^ 1000003) * 1000003) ^ 2483) * 1000003) ^ (true != this.shouldLogRoughDownloadTime ? 1237 : 1231)) * 1000003) ^ (true == this.shouldLogExactDownloadTime ? 1231 : 1237)) * 1000003) ^ this.modelType.hashCode()) * 1000003) ^ this.downloadStatus.hashCode()) * 1000003) ^ this.failureStatusCode;
    }

    public final String toString() {
        String errorCodeText = this.errorCode.toString();
        String modelTypeText = this.modelType.toString();
        String downloadStatusText = this.downloadStatus.toString();
        int i = this.failureStatusCode;
        // The first three pieces go to ConcatHelper.builder, and finish receives failureStatusCode
        // and the closing brace last.
        StringBuilder builder = ConcatHelper.builder("RemoteModelLoggingOptions{errorCode=", errorCodeText, ", tfliteSchemaVersion=NA, shouldLogRoughDownloadTime=");
        builder.append(this.shouldLogRoughDownloadTime);
        builder.append(", shouldLogExactDownloadTime=");
        builder.append(this.shouldLogExactDownloadTime);
        builder.append(", modelType=");
        builder.append(modelTypeText);
        builder.append(", downloadStatus=");
        builder.append(downloadStatusText);
        builder.append(", failureStatusCode=");
        return HttpMethodUtil.finish(i, "}", builder);
    }
}
