/*
 * Routes audio output to a chosen device. The sink and device arrive as loose types and are cast
 * to TrackAudioOutput and AudioDeviceInfo. The choice is stored on the sink, then passed to its
 * capabilities watcher and its current AudioTrack when each exists. A null device clears the
 * stored preference.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

import androidx.annotation.Nullable;

public abstract class AudioDeviceHelper {
    public static void setPreferredDevice(AudioOutputSink audioTrackDrainer, @Nullable Object preferredAudioDevice) {
        AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) preferredAudioDevice;
        TrackAudioOutput audioManager = (TrackAudioOutput) audioTrackDrainer;
        PreferredAudioDevice androidAudioDevice =
                audioDeviceInfo == null ? null : new PreferredAudioDevice(audioDeviceInfo);
        // The track call below reads this field rather than the local, so it must be set first.
        audioManager.preferredDevice = androidAudioDevice;
        AudioCapabilitiesWatcher audioRecordingCallback = audioManager.capabilitiesWatcher;
        // Null checks let this run before the watcher or track exist; then only the stored
        // preference changes.
        if (audioRecordingCallback != null) {
            audioRecordingCallback.setRoutedDevice(audioDeviceInfo);
        }
        AudioTrack audioTrack = audioManager.audioTrack;
        if (audioTrack != null) {
            AudioTrackDeviceSetter.applyPreferredDevice(audioTrack, audioManager.preferredDevice);
        }
    }
}
