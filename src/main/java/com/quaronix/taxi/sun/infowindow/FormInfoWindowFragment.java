/*
 * Fills an info card for one car with its taxi number, average vote, model, driver name and
 * avatar, and forwards book and call taps to an OnInfoWindowEventListener. The two-argument
 * constructor also stores the car as Gson JSON in the arguments. A fragment the system recreates
 * rebuilds the car from there but has no listener, so its buttons do nothing. The avatar loads
 * asynchronously through Glide into the imageViewAvatar field captured in onCreateView.
 */
package com.quaronix.taxi.sun.infowindow;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.networking.model.CarModelResponse;

@SuppressLint("ValidFragment")
public class FormInfoWindowFragment extends Fragment {
    CarModelResponse mInfoCar;
    /**
     * Set only by the two-argument constructor, so it is null after recreation, which is why both
     * click handlers check it.
     */
    OnInfoWindowEventListener mOnInfoWindowEventListener;
    /**
     * Kept as a field so the Glide target can set the bitmap after onCreateView returns; it is
     * assigned before getImageFromServer runs.
     */
    ImageView imageViewAvatar;

    public FormInfoWindowFragment() {
        super();
    }

    public FormInfoWindowFragment(CarModelResponse carModelResponse, OnInfoWindowEventListener onInfoWindowEventListener) {

        mInfoCar = carModelResponse;
        mOnInfoWindowEventListener = onInfoWindowEventListener;
        // The car is kept in the arguments too, since the system recreates the fragment through
        // the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putString("infoCar", new Gson().toJson(carModelResponse));
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_window, container, false);

        TextView infoWinTaxiNo = (TextView) view.findViewById(R.id.InfoWinTaxiNo);
        // mInfoCar is set by the two-argument constructor, or from the arguments in a fragment the
        // system recreated, and is used throughout this method.
        if (mInfoCar == null) {
            mInfoCar = new Gson().fromJson(getArguments().getString("infoCar"), CarModelResponse.class);
        }
        infoWinTaxiNo.setText(mInfoCar.getTaxiNo());

        TextView ratingValue = (TextView) view.findViewById(R.id.ratingValue);
        // Appending an empty string turns the average vote into text for setText.
        ratingValue.setText(mInfoCar.getVoteAvg() + "");

        TextView carModel = (TextView) view.findViewById(R.id.carModel);
        // Cat bo chu hang xe
        String carName = mInfoCar.getTaxiModel();
        if (mInfoCar.getTaxiModel().contains("_")){
            // Keeps only the second underscore-separated piece: "Brand_Model" becomes "Model", and
            // "A_B_C" becomes "B", dropping anything after a second underscore.
            carName = carName.split("_")[1];
        }
        carModel.setText(carName);

        TextView DriverName = (TextView) view.findViewById(R.id.DriverName);
        DriverName.setText(mInfoCar.getName());

        Button infoWinCallDriver = (Button) view.findViewById(R.id.InfoWinCallDriver);

        Button infoWinBookThisCar = (Button) view.findViewById(R.id.InfoWinBookThisCar);
        RatingBar bar = (RatingBar) view.findViewById(R.id.InfoWinRating);

        imageViewAvatar = (ImageView) view.findViewById(R.id.img_avatar);

        infoWinBookThisCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoWindowEventListener != null) {
                    mOnInfoWindowEventListener.onClickBookThisCar(mInfoCar);
                }
            }
        });
        infoWinCallDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnInfoWindowEventListener != null) {
                    mOnInfoWindowEventListener.onClickCallDriver(mInfoCar);
                }
            }
        });
        String urlAvatar = mInfoCar.getAvata();
        getImageFromServer(urlAvatar);
        Log.e("infowindow","URL avatar Image: " + urlAvatar);
        // The book button is made visible each time the view is built, whatever the layout
        // declares.
        infoWinBookThisCar.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Loads the image through the application context, so the request follows the application's
     * lifecycle rather than this fragment's. It decodes to a Bitmap sized for a 100 by 100 target
     * and hands it to imageViewAvatar. The listener only logs and returns false in both callbacks,
     * so Glide still passes the result or failure on to the target below.
     */
    public void getImageFromServer(String imgUrl) {
        Glide.with(getActivity().getApplicationContext())
                .load(imgUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        Log.d("UserActivity", "failled.");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Log.d("UserActivity", "successfully.");
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        // Writes into whichever avatar view the latest onCreateView stored.
                        imageViewAvatar.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Glide gives no exception when there is no URL to load.
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
