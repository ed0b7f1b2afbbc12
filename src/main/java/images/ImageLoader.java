/*
 * Each into call starts a new thread that opens the address, decodes the stream and posts the
 * bitmap to the view's UI thread. The view's tag records the latest address, and the posted step
 * compares it before setting the bitmap. Nothing is cached, the context passed to with is not
 * kept, and failures are only logged.
 */
package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import helpers.AppUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an image off the UI thread and shows it: ImageLoader.with(context).load(url).into(view).
 * A view that was handed another address meanwhile keeps the newer one.
 */
public class ImageLoader {
    private String url;

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView view) {
        // Copied into a final local so that the thread and the tag check use this call's address
        // even if load changes the field afterwards.
        final String address = url;
        view.setTag(address);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(address).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (address.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    AppUtils.log("Image " + address + " not loaded: " + e);
                }
            }
        }).start();
    }
}
