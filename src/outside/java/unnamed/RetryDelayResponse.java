/*
 * Reads a server reply that gives how long to wait before the next request, and holds that delay
 * as a value object whose equality and hash use only the delay. parse walks the top-level JSON
 * object until it finds nextRequestWaitMillis and fails with IOException when the key is absent.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class RetryDelayResponse {
   public final long nextRequestWaitMillis;

   public RetryDelayResponse(long nextRequestWaitMillis) {
      this.nextRequestWaitMillis = nextRequestWaitMillis;
   }

   public static RetryDelayResponse parse(BufferedReader reader) throws IOException {
      JsonReader jsonReader = new JsonReader(reader);

      try {
         jsonReader.beginObject();

         while(jsonReader.hasNext()) {
            // The first matching key wins and the rest of the object is never read; the whole
            // value of any other key is skipped.
            if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
               long waitMillis;
               // The delay may arrive as a JSON string or a number. A non-numeric string makes
               // parseLong throw NumberFormatException rather than IOException.
               if (jsonReader.peek() == JsonToken.STRING) {
                  waitMillis = Long.parseLong(jsonReader.nextString());
               } else {
                  waitMillis = jsonReader.nextLong();
               }

               return new RetryDelayResponse(waitMillis);
            }

            jsonReader.skipValue();
         }

         // Reached only when the object ends without the key.
         throw new IOException("Response is missing nextRequestWaitMillis field.");
      } finally {
         // Closing the JsonReader in finally also closes the BufferedReader passed in, on both the
         // return path and the throw path.
         jsonReader.close();
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof RetryDelayResponse) {
            RetryDelayResponse response = (RetryDelayResponse)other;
            if (this.nextRequestWaitMillis == response.nextRequestWaitMillis) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      long waitMillis = this.nextRequestWaitMillis;
      // Folds the high 32 bits into the low 32. For example, a delay of 5 hashes to 1000003 ^ 5 =
      // 1000006.
      return 1000003 ^ (int)(waitMillis >>> 32 ^ waitMillis);
   }

   @Override
   public final String toString() {
      // The label printed is LogResponse, not the class name.
      StringBuilder builder = new StringBuilder("LogResponse{nextRequestWaitMillis=");
      return StringUtils.joinLong(this.nextRequestWaitMillis, "}", builder);
   }
}
