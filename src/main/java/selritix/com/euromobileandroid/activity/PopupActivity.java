package selritix.com.euromobileandroid.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selritix.com.euromobileandroid.connection.ConnectionManager;
import selritix.com.euromobileandroid.enums.PushType;
import selritix.com.euromobileandroid.model.Message;

/**
 * Shows a push message, read from the intent's extras (the push data), with its image for image pushes.
 * A click anywhere is handled by PopupActivity$1. The views are built in code.
 * No anonymous class may be written here: javac would name it PopupActivity$1, the click handler's name.
 */
public class PopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = new Message(getIntent().getExtras());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView textView = new TextView(this);
        textView.setText(message.getMessage());
        layout.addView(textView);

        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        layout.addView(imageView);

        layout.setOnClickListener(new PopupActivity$1(this, message));
        setContentView(layout);

        if (message.getPushType() == PushType.Image) {
            new ImageTask(imageView).execute(message.getMediaUrl());
        }
    }

    /** Downloads the image off the main thread and shows it. */
    static class ImageTask extends AsyncTask<String, Void, Bitmap> {
        private final ImageView imageView;

        ImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            return ConnectionManager.getInstance().getBitmap(urls[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
