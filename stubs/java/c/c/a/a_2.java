// Stand-in for the image viewer dialog (c.c.a, not served here): g() shows the drawable given to
// c() in a dialog with the settings given (size in pixels, background colour, full screen); a tap
// on the image closes it where asked, and a Close button shows unless the close icon is hidden.
package c.c.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class a_2 {

    private final Context context;
    private int windowHeight, windowWidth, backgroundColor;
    private boolean fullScreen, hideCloseIcon, imageOnClickClose;
    private Drawable image;

    public a_2(Context context) {
        this.context = context;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setHideCloseIcon(boolean hideCloseIcon) {
        this.hideCloseIcon = hideCloseIcon;
    }

    public void setImageOnClickClose(boolean imageOnClickClose) {
        this.imageOnClickClose = imageOnClickClose;
    }

    public void c(Drawable image) {
        this.image = image;
    }

    public void g() {
        final Dialog dialog = new Dialog(context, fullScreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(backgroundColor);
        View.OnClickListener close = v -> dialog.dismiss();

        ImageView view = new ImageView(context);
        view.setImageDrawable(image);
        if (imageOnClickClose) {
            view.setOnClickListener(close);
        }
        layout.addView(view, new LinearLayout.LayoutParams(windowWidth, windowHeight));
        if (!hideCloseIcon) {
            Button button = new Button(context);
            button.setText("Close");
            button.setOnClickListener(close);
            layout.addView(button);
        }
        dialog.setContentView(layout);
        dialog.show();
    }
}
