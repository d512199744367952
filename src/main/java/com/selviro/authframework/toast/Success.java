/*
 * Instantiating this view shows a long toast using the success_toast layout, with the message in
 * its text view.
 */
package com.selviro.authframework.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selviro.authframework.R;

public class Success extends LinearLayout {
    public Success(Context context, String msg) {
        super(context);

        this.show(context, msg);
    }

    private void show (Context context, String msg) {
        // Inflating with attachToRoot true returns this layout itself, which becomes the toast's
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.success_toast, this, true);

        TextView text = this.findViewById(R.id.text);

        text.setText(msg);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);

        toast.show();
    }
}
