package sydavex.msafe_spv.clsumum;

import android.net.Uri;

/**
 * Where the photo being taken is written: the uri handed to the camera app and its file path.
 */
public class PhotoPath {
    private Uri _uri;
    private String _path = "";

    public void set_uri(Uri iUri) {
        this._uri = iUri;
    }

    public void set_path(String iPath) {
        this._path = iPath;
    }

    public String get_path() {
        return this._path;
    }
}
