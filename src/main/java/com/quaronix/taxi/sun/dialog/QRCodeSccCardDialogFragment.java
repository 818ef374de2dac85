package com.quaronix.taxi.sun.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.quaronix.taxi.sun.R;

/**
 * Class tạo Dialog hiển thị QRCode trên màn hình người dùng
 */
public class QRCodeSccCardDialogFragment extends DialogFragment {

    private Context mContext;
    private String mData;
    private ImageView qrCode;
    private View btClose;

    public QRCodeSccCardDialogFragment() {
        // do nothing
    }

    /**
     * The context is used only to convert the QR size from dp to pixels.
     */
    @SuppressLint("ValidFragment")
    public QRCodeSccCardDialogFragment(Context context, String content) {
        mContext = context;
        mData = content;
        // The content is kept in the arguments too, since the system recreates the dialog through
        // the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putString("content", content);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View v = inflater.inflate(R.layout.fragment_dialog_display_qr_scc, container, false);
        qrCode = (ImageView) v.findViewById(R.id.the_scc_qr_code);
        if (mData == null) {
            mContext = getActivity();
            mData = getArguments().getString("content");
        }
        // This must come after qrCode is assigned, because createQRCode puts the bitmap into that
        // view.
        createQRCode(mData);
        ImageButton btClose = (ImageButton) v.findViewById(R.id.bt_close_dialog);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it belongs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by onStart, so full-screen size and the heavy 0.90 dim behind
        // it are applied here.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.90f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);
    }

    /**
     * Tạo 1 QRCode với nội dung được truyền vào và hiển thị lên 1 fragment layout
     * @param chuoiThanhToan nội dung của QRCode
     */
    public void createQRCode(String chuoiThanhToan) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // A 150dp square: at density 2.0 this is 300 x 300 px. An encoding failure is only
            // logged and leaves the image empty.
            BitMatrix bitMatrix = multiFormatWriter.encode(chuoiThanhToan, BarcodeFormat.QR_CODE, getPixelsFromDp(mContext, 150), getPixelsFromDp(mContext, 150));
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chuyển đổi từ dp sang pixel
     *
     * @param context một Context để lấy density scale factor từ nó
     * @param dp      số pixel density-independent
     */
    public int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds instead of truncating: 33dp at density 1.33 is 43.89, which becomes 44
        // rather than 43.
        return (int) (dp * scale + 0.5f);
    }
}
