/*
 * Wraps an AlertDialog whose content is the inflated dlg_alert layout, with title, message and
 * both buttons in one font loaded from the app's assets. Setters fill in texts and click
 * listeners; show then puts the custom view in the dialog. Nothing here dismisses the dialog on a
 * button click, so listeners call dismiss themselves.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

public class CustomDialog {

    private Typeface typeface;

    private View view;
    private AlertDialog dialog;

    private TextView tvTitle;
    private TextView tvMessage;

    private Button positiveButton;
    private Button negativeButton;

    @SuppressLint("InflateParams")
    public CustomDialog(Context context) {
        // Loaded on each construction; Typeface.createFromAsset throws if the asset is missing, so
        // the constructor fails.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-Lt.ttf");
        view = LayoutInflater.from(context).inflate(R.layout.dlg_alert, null);
        // Created empty; the inflated view becomes its content only in show.
        dialog = (new AlertDialog.Builder(context)).create();

        tvTitle = (TextView) view.findViewById(R.id.title);
        tvMessage = (TextView) view.findViewById(R.id.message);
        negativeButton = (Button) view.findViewById(R.id.negativeButton);
        positiveButton = (Button) view.findViewById(R.id.positiveButton);

        tvTitle.setTypeface(typeface);
        tvMessage.setTypeface(typeface);
        negativeButton.setTypeface(typeface);
        positiveButton.setTypeface(typeface);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setTitle(int title) {
        tvTitle.setText(title);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        // The AlertDialog installs its own layout when first shown, so the custom view is set
        // afterwards to replace it.
        dialog.show();
        dialog.setContentView(view);
    }

    /**
     * The resource-id variants resolve text through TextView.setText(int).
     */
    public void setMessage(int message) {
        tvMessage.setText(message);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }


}
