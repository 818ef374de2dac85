/*
 * Shows a fixed directory of call centres, each with a name and phone number, in a ListView whose
 * rows have a button that opens the phone dialer for that row's number. onCreate first fills the
 * shared static list through initTongdai and then hands that same list to CustomsAdapter. The
 * adapter inflates and recycles row views with a ViewHolder and copies each model's phone and name
 * into them. The up arrow closes the screen. TongdaiModel and toadotongdai also carry coordinates
 * and can give a squared coordinate distance to a point.
 */
package com.quaronix.taxi.sun.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;

import java.util.ArrayList;

public class CallCenterActivity extends AppCompatActivity {

    String[] dsTongdai;
    private ListView mListview;
    /**
     * Static, so every instance of this activity shares one list, and the adapter holds this same
     * reference rather than a copy.
     */
    private static ArrayList<TongdaiModel> mTongdaiList = new ArrayList<TongdaiModel>();
    private CustomsAdapter mCustomsAdapter;



    /**
     * Sets the length of the tongdai array, and initTongdai loops this many times. The assignments
     * go up to index 17, so a smaller value throws, and a larger one leaves the extra models with
     * null name and phone.
     */
    int sotongdai = 18;
    TongdaiModel[] tongdai = new TongdaiModel[sotongdai];
    boolean setTongdai = false;


    /**
     * Builds each entry in the scratch tongdai array, then copies each one into a fresh
     * TongdaiModel in mTongdaiList, in array order.
     */
    private void initTongdai(){
        // The list is static and outlives the activity, so clearing it first keeps a second
        // onCreate from adding all 18 entries again.
        mTongdaiList.clear();

        for(int i=0; i<sotongdai;i++){
            tongdai[i] = new TongdaiModel();
        }

        tongdai[0].lat = 17.4649395; tongdai[0].lng = 106.618757; tongdai[0].phone = "02323 686 868"; tongdai[0].name = "TĐ Quảng Bình";
        tongdai[1].lat = 10.9175951; tongdai[1].lng = 106.811828; tongdai[1].phone = "02333 535 353"; tongdai[1].name = "TĐ Quảng Trị";
        tongdai[2].lat = 15.1285273; tongdai[2].lng = 108.785327; tongdai[2].phone = "02553 77 88 99"; tongdai[2].name = "TĐ Quảng Ngãi 1";
        tongdai[3].lat = 15.1285273; tongdai[3].lng = 108.785327; tongdai[3].phone = "02553 96 96 96"; tongdai[3].name = "TĐ Quảng Ngãi 2";
        tongdai[4].lat = 15.5765189; tongdai[4].lng = 108.468221; tongdai[4].phone = "02353 79 79 79"; tongdai[4].name = "TĐ Quảng Nam" ;
        tongdai[5].lat = 13.7475552; tongdai[5].lng = 109.212815; tongdai[5].phone = "02563 68 68 68"; tongdai[5].name = "TĐ Bình Định" ;
        tongdai[6].lat = 13.0919406; tongdai[6].lng = 109.322212; tongdai[6].phone = "02573 79 79 79"; tongdai[6].name = "TĐ Phú Yên" ;
        tongdai[7].lat = 12.698109;  tongdai[7].lng = 108.070310; tongdai[7].phone = "02623 677 677"; tongdai[7].name = "TĐ Đắk Lắk" ;
        tongdai[8].lat = 15.1284959; tongdai[8].lng = 108.796700; tongdai[8].phone = "02603 79 79 79"; tongdai[8].name = "TĐ Kon Tum" ;
        tongdai[9].lat = 16.4873503; tongdai[9].lng = 107.544339; tongdai[9].phone = "02693 77 88 99"; tongdai[9].name = "TĐ Gia Lai" ;
        tongdai[10].lat = 11.5814493; tongdai[10].lng = 109.000082; tongdai[10].phone = "02593 85 85 85"; tongdai[10].name = "TĐ Phan Rang" ;
        tongdai[11].lat = 11.2299717; tongdai[11].lng = 108.720960; tongdai[11].phone = "02523 66 77 88"; tongdai[11].name = "TĐ Bình Thuận" ;
        tongdai[12].lat = 10.3620573; tongdai[12].lng = 107.076234; tongdai[12].phone = "02543 627 627"; tongdai[12].name = "TĐ Vũng Tàu" ;
        tongdai[13].lat = 10.9175951; tongdai[13].lng = 106.811828; tongdai[13].phone = "02513 98 98 98"; tongdai[13].name = "TĐ Đồng Nai 1" ;
        tongdai[14].lat = 10.9175951; tongdai[14].lng = 106.811828; tongdai[14].phone = "02513 799 799"; tongdai[14].name = "TĐ Đồng Nai 2" ;
        tongdai[15].lat = 12.241117; tongdai[15].lng = 109.196471; tongdai[15].phone = "02583 89 89 89"; tongdai[15].name = "TĐ Nha Trang" ;
        tongdai[16].lat = 16.467077; tongdai[16].lng = 107.579716; tongdai[16].phone = "02343 66 77 88"; tongdai[16].name = "TĐ Huế" ;
        tongdai[17].lat = 20.851065; tongdai[17].lng = 106.687073; tongdai[17].phone = "02253 266 266"; tongdai[17].name = "TĐ Hải Phòng" ;

        for (int i=0; i<sotongdai; i++){
            TongdaiModel tmpTongdai = new TongdaiModel();
            tmpTongdai.setLat(tongdai[i].lat);
            tmpTongdai.setLng(tongdai[i].lng);
            tmpTongdai.setName(tongdai[i].name);
            tmpTongdai.setPhone(tongdai[i].phone);
            // The list was just cleared, so index i always equals the current size and this call
            // simply appends.
            mTongdaiList.add(i, tmpTongdai);
            Log.d("Add new Callcenter", " " + tongdai[i].name + ", " + tongdai[i].phone);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_center);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before the adapter is built, because the adapter reads this list when the
        // ListView first lays out its rows.
        initTongdai();

        mListview = (ListView)findViewById(R.id.lvTongdai);
        mListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        Resources res =getResources();
        mCustomsAdapter = new CustomsAdapter(this, mTongdaiList, res);
        mListview.setAdapter(mCustomsAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true when the up arrow is handled here, and otherwise takes the framework's answer
        // for any other menu item.
        boolean returnValue = true;
        int id = item.getItemId();
        // The up arrow shows because setDisplayHomeAsUpEnabled was called in onCreate, and it is
        // handled by closing the screen.
        if (id == android.R.id.home){
            finish();
        }else{
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d(MainActivity.class.getSimpleName()," Home button pressed!");
            finish();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

     /**
      * Plain holder for one call centre. The fields are public, so initTongdai writes them
      * directly while the setters fill the copies that go into the list.
      */
     public static class TongdaiModel{
         public double lat;
         public double lng;
         public String name;
         public String phone;

         public double getLat(){
             return lat;
         }
         public double getLng(){
             return lng;
         }
         public String getName(){
             return name;
         }
         public String getPhone(){
             return phone;
         }

         public void setLat(double Lat){
             this.lat = Lat;
         }
         public void setLng(double Lng){
             this.lng = Lng;
         }
         public void setName(String Name){
             this.name = Name;
         }
         public void setPhone(String Phone){
             this.phone = Phone;
         }
         /**
          * Gives the squared Euclidean difference in degrees, not a distance in metres. It only
          * suits comparing which point is nearer. For example, offsets of 3 and 4 give 9 + 16 =
          * 25.
          */
         public double kcach(double lat0, double lng0){
             double sq = Math.pow((lat-lat0),2)+ Math.pow((lng-lng0),2);
             return sq;
         }
     }

    /**
     * Row adapter over an untyped list whose items it casts to TongdaiModel in getView.
     */
    public class CustomsAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemLongClickListener{
        private Activity activity;
        private ArrayList data;
        private LayoutInflater inflater=null;
        public Resources res;
        private TongdaiModel tempValues = null;
        int i=0;
        private OnItemClickListener mOnItemClickListener;

        public CustomsAdapter(Activity activity,ArrayList data,Resources resLocal){


            this.activity = activity;
            this.data = data;
            this.res = resLocal;

            // The inflater comes from the activity's system service once and is reused for every
            // row that has to be created.
            inflater = ( LayoutInflater )activity.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        public int getCount(){
            if(data.size()<0)
                return 1;
            else
                return data.size();
        }
        /**
         * Returns the position itself, not the model, so callers that need the data must index the
         * list themselves.
         */
        public Object getItem(int position){
            return position;
        }
        public long getItemId(int position){
            return position;
        }
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
             return false;
        }
        @Override
        public void onClick(View v) {

        }
        private class OnItemClickListener implements View.OnClickListener
        {
            private int mPosition;

            OnItemClickListener(int position){
                mPosition = position;
            }

            @Override
            public void onClick(View view)
            {

            }

        }
        public class ViewHolder{
            public TextView tvSodienthoai;
            public TextView tvTenTongdai;
            public Button btCall;
        }
        /**
         * Creates a row and its ViewHolder only when no view is given to recycle. A recycled view
         * gets its holder back from the tag, and in both cases the text is then rebound to the
         * model at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent){
            View vi=convertView;
            final ViewHolder holder;
            if(convertView==null){
                vi = inflater.inflate(R.layout.list_tongdai_item, null);
                holder = new ViewHolder();

                holder.tvSodienthoai = (TextView)vi.findViewById(R.id.tvSodienthoai);
                holder.tvTenTongdai = (TextView)vi.findViewById(R.id.tvTenTongdai);
                holder.btCall = (Button)vi.findViewById(R.id.btCall);
                vi.setTag(holder);
                // Set once, when the row is created. The listener reads the phone text at click
                // time, so after recycling it dials whatever number the row shows now.
                holder.btCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sdtTongdai = holder.tvSodienthoai.getText().toString().trim();
                        // Dots are removed and the ends trimmed, but inner spaces stay. For
                        // example, "0.12 34" becomes "tel:012 34". ACTION_DIAL only opens the
                        // dialer with the number filled in; the user still has to place the call.
                        Uri number = Uri.parse("tel:" + sdtTongdai.trim().replace(".", "") );
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                        startActivity(callIntent);
                    }
                });
            }else{
                holder=(ViewHolder)vi.getTag();
            }

            if(data.size()<=0)
            {
              }
            else
            {

                // If the cast or a lookup fails, the error is only logged, and a recycled row
                // keeps the text it showed before.
                try {
                    tempValues=null;
                    tempValues = (TongdaiModel) data.get( position );
                    holder.tvSodienthoai.setText(tempValues.getPhone());
                    holder.tvTenTongdai.setText(tempValues.getName());

                }
                catch (Exception e) {
                    Log.e("CustomsAdapter", "fail!");
                }

            }
            return vi;
        }
    }


    /**
     * Same shape as TongdaiModel without accessors, and kcach1 uses the same squared-degree
     * formula on lat1 and lng1.
     */
    class toadotongdai{
        public double lat1;
        public double lng1;
        public String name1;
        public String phone1;

        public double kcach1(double lat0, double lng0){
            double sq = Math.pow((lat1-lat0),2)+ Math.pow((lng1-lng0),2);
            return sq;
        }
    }
}
