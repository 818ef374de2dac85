/*
 * Shows a non-cancelable, title-less loading dialog with an image animated through Glide over the
 * given Activity. showDialog builds a new Dialog on each call and stores it, and hideDialog
 * dismisses the stored one.
 */
package com.quaronix.taxi.sun.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quaronix.taxi.sun.R;

public class ViewLoading
{
    Activity activity;
    Dialog dialog;

    public ViewLoading(Activity activity)
    {
        this.activity = activity;
    }

    public void showDialog()
    {


        dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);

        dialog.setContentView(R.layout.custom_loading_layout);
        ImageView gifImageView = (ImageView) dialog.findViewById(R.id.custom_loading_imageView);

        Glide.with(activity)
                .load(R.drawable.loading)
                .placeholder(R.drawable.loading)
                .centerCrop()
                .crossFade()
                .into(gifImageView);


        dialog.show();

    }

    /**
     * Dismisses only the dialog from the latest showDialog call, so each hide must follow a show.
     */
    public void hideDialog()
    {
        dialog.dismiss();
    }
}
