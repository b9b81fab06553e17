// Device stand-in: what the phone brings that the app uses, set up as the host would before the
// app starts: mounted external storage, MediaStore, contacts, and a decoder that gives MediaPlayer
// the length of each clip from its WAV header.
package device;

import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Device {

    private Device() {
    }

    public static void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            String key = fd + "@" + offset;
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(key),
                    new ShadowMediaPlayer.MediaInfo(wavLengthMs(fd, offset), 0));
            return key;
        });
    }

    /** The canonical 44-byte header: byte rate at 28, data size at 40. */
    private static int wavLengthMs(FileDescriptor fd, long offset) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        try {
            new FileInputStream(fd).getChannel().read(header, offset);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return (int) (header.getInt(40) * 1000L / header.getInt(28));
    }
}
