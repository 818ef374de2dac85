/*
 * Lists prepaid cards showing ID, expiry, a German-formatted amount and an optional message. Every
 * time a row is bound, getView also starts a Retrofit request for the card's current amount. When
 * a successful reply carries a different amount, it is written back into the card at the captured
 * position and all rows are redrawn. That redraw binds rows again and sends new requests, which
 * stop triggering redraws once the stored amount matches the server's. Errors and failed
 * connections show a short Toast.
 */
package com.quaronix.taxi.sun.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.activity.MainActivity;
import com.quaronix.taxi.sun.models.SccCardInfo;
import com.quaronix.taxi.sun.networking.host_interface.API;
import com.quaronix.taxi.sun.networking.host_interface.ApiDataService;
import com.quaronix.taxi.sun.networking.model.BodySCCRequest;
import com.quaronix.taxi.sun.networking.model.InfoSCCResponse;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SccCardAdapter extends BaseAdapter {
    private Context context;
    private List<SccCardInfo> listData;
    private LayoutInflater layoutInflater;

    public SccCardAdapter(Context aContext, List<SccCardInfo> listData) {
        this.context = aContext;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated once and reused through convertView, with the looked-up views
            // cached in the tag.
            convertView = layoutInflater.inflate(R.layout.item_scc_card, null);
            holder = new ViewHolder();
            holder.flagView = (ImageView) convertView.findViewById(R.id.imageView_flag);
            holder.iDCard = (TextView) convertView.findViewById(R.id.textView_countryName);
            holder.thoiHan = (TextView) convertView.findViewById(R.id.textView_population);
            holder.money = (TextView) convertView.findViewById(R.id.tv_scc_money);
            holder.message = (TextView) convertView.findViewById(R.id.tv_scc_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SccCardInfo sccCard = listData.get(pos);
        holder.iDCard.setText("ID: " + sccCard.getmIdCard());

        Log.e("scc_card", "call api lấy giá tiền mới: " + pos);
        // A request is sent on every bind, including after each notifyDataSetChanged, with the
        // amount currently shown passed as preMoney for comparison.
        getInfoSCCCard(sccCard.getBodyRequest(), sccCard.getmMoney(), pos);

        holder.thoiHan.setText("Thời hạn: " + sccCard.getmThoiHan());

        // There is no space before the currency, e.g. 70000.0 shows as "70.000VND".
        holder.money.setText(convertMoney(sccCard.getmMoney()) + "VND");

        // The message must be non-null; an empty message hides the view, so a recycled row does
        // not show the previous card's text.
        if (sccCard.getmMessage().equalsIgnoreCase("")) {
            holder.message.setVisibility(View.GONE);
        } else {
            holder.message.setText(sccCard.getmMessage());
            holder.message.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public int getMipmapResIdByName(String resName) {
        String pkgName = context.getPackageName();
        // getIdentifier returns 0 when no mipmap with that name exists in this package.
        int resID = context.getResources().getIdentifier(resName, "mipmap", pkgName);
        Log.i("CustomListView", "Res Name: " + resName + "==> Res ID = " + resID);

        return resID;
    }

    static class ViewHolder {
        ImageView flagView;
        TextView iDCard;
        TextView thoiHan;
        TextView money;
        TextView message;
    }

    public void getInfoSCCCard(final BodySCCRequest jsonBody, final double preMoney, final int pos) {
        ApiDataService mApiService = API.getAPIService();
        mApiService.getInfoSCCCard(MainActivity.mToken, jsonBody).enqueue(new Callback<InfoSCCResponse>() {
            @Override
            public void onResponse(Call<InfoSCCResponse> call, Response<InfoSCCResponse> response) {

                if (response.isSuccessful()) {
                    // Only a body with status 1 updates anything; a successful HTTP reply with any
                    // other status is ignored without a Toast.
                    if (response.body() != null && response.body().getStatus() == 1) {

                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        // pos was captured when the request started, so the amount is written only
                        // if the card that asked still sits at that index: it may have been deleted.
                        if (pos < listData.size() && listData.get(pos).getBodyRequest() == jsonBody) {
                            listData.get(pos).setmMoney(response.body().getMoney());
                        }
                        // Redraws only when the amount changed and the reply's id matches the
                        // request's code; e.g. 50000 shown and 70000 returned stores 70000 and
                        // redraws, and the next bind sends 70000 and gets 70000, so nothing more
                        // happens.
                        if (response.body().getMoney() != preMoney && response.body().getId().equals(jsonBody.getIdCode())) {
                            notifyDataSetChanged();
                            Log.e("scc_card", "lấy lại tiền: " + json);
                        }
                    }
                } else {
                    Toast.makeText(context, "Không tìm thấy DATA.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InfoSCCResponse> call, Throwable t) {
                Toast.makeText(context, "Lỗi kết nối!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public String convertMoney(Double money) {
        // German grouping uses dots for thousands and a comma for decimals, e.g. 1234567.5 becomes
        // "1.234.567,5".
        return NumberFormat.getNumberInstance(Locale.GERMAN).format(money);
    }
}
