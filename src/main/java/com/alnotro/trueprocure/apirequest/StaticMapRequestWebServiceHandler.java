package com.alnotro.trueprocure.apirequest;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.alnotro.trueprocure.R;

/**
 * <h1>StaticMapRequestWebServiceHandler</h1>
 * Web service for sending and handling static map requests from google server
 * */
public class StaticMapRequestWebServiceHandler {

    private final String TAG = this.getClass().getSimpleName();

    private Context mContext;
    private ImageView mapImageView;

    private Double latitude;
    private Double longitude;

    /**
     * constructor to pass data to this web service handler
     *
     * @param context activity
     * @param imageView ImageView to display bitmap retrieved from google static maps api
     * @param lat latitude
     * @param lng longitude
     */
    public StaticMapRequestWebServiceHandler(Context context, ImageView imageView, Double lat, Double lng) {
        mContext = context;
        mapImageView = imageView;
        latitude = lat;
        longitude = lng;
    }

    /**
     * method to get bitmap for selected latitude and longitude
     */
    public void getMapBitmap() {
        // With no ImageView, no map is requested at all.
        if (mapImageView != null) {
            //define the url we have to connect with
            String requestUrl = System.getProperty("trueprocure.map_url", "http://maps.google.com/maps/api/staticmap") + "?center=&markers=color:red%7Ccolor:red%7Clabel:C%7C"
                    + latitude + "," + longitude + "&zoom=18&size=1000x210&sensor=false\n";
            // For lat 12.5 and lng 77.25 the marker part reads label:C%7C12.5,77.25. %7C is an
            // encoded '|' that separates the marker fields.
            Log.i(TAG, "requested url: " + requestUrl);

            Picasso.with(mContext)
                    .load(requestUrl)
                    .error(R.drawable.img_map_error)
                    .into(mapImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The image is stretched to fill the view only after a successful
                            // load.
                            mapImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onError() {
                            Log.e(TAG, "onError : ");
                            // On failure the view shrinks to 100x100 pixels, not dp, to hold the
                            // error drawable. These params assume the parent is a LinearLayout.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
                            mapImageView.setLayoutParams(layoutParams);
                        }
                    });
        }
    }

}
