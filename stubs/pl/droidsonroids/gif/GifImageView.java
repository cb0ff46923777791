// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable): the library decodes GIFs
// through a native Android library that can't load on this host. This is a plain ImageView, so a
// GIF resource shows as an ImageView shows it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
