/*
 * Screen for making and reading QR codes: one button turns the trimmed text of the input field
 * into a QR bitmap shown in the image view, the other opens a camera scanner. Both buttons go
 * through onClick, which branches on the view id. Generation runs through createQRCode and
 * QRUtils; scanning builds a QrConfig, starts QrManager and, on a successful read, shows the text
 * and navigates with ARouter, passing it along.
 */
package com.solranix.common.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.utils.QRUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solranix.common.R;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.weights.ClearEditText;

public class ZXingActivity extends BaseActivity implements View.OnClickListener {

    ClearEditText etClear;
    ImageView ivImg;
    /**
     * Last generated code; null after a failed generation.
     */
    private Bitmap bitmap;

    @Override
    protected int layoutId() {
        return R.layout.activity_zxing_layout;
    }

    @Override
    protected void setViews() {
        setTitle("二维码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etClear = (ClearEditText) findViewById(R.id.et_clear);
        ivImg = (ImageView) findViewById(R.id.iv_img);

        Button zxingBtn = (Button) findViewById(R.id.zxing_btn);
        Button scanBtn = (Button) findViewById(R.id.scan_btn);
        zxingBtn.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.zxing_btn) {
            // Blank or whitespace-only input is rejected with a toast before any generation is
            // tried.
            if (etClear.getText().toString().trim().equals("")) {
                ToastUtil.showShort(this, "请输入二维码信息");
            } else {
                bitmap = createQRCode(etClear.getText().toString().trim(), 0);
                if (bitmap == null) {
                    ToastUtil.showShort(this, "二维码生成失败");
                }
                // The bitmap is set even when null, which clears any code shown before.
                ivImg.setImageBitmap(bitmap);
            }

        } else if (id == R.id.scan_btn) {
            scanQRCode();

        }
    }

    /**
     * A logo of 0 gives a plain code; any other value is read as a drawable resource id, decoded
     * and placed on the code. The blank check repeats the caller's so the method also guards
     * itself.
     */
    private Bitmap createQRCode(String content, int logo) {
        if (content == null || content.trim().equals("")) {
            ToastUtil.showShort(ZXingActivity.this, "生成二维码信息不能为空！");
            return null;
        }
        Bitmap mbitmap;
        if (logo == 0) {
            mbitmap = QRUtils.getInstance().createQRCode(content);
        } else {
            Bitmap logoBimap = BitmapFactory.decodeResource(getResources(), logo);
            mbitmap = QRUtils.getInstance().createQRCodeAddLogo(content, logoBimap);
        }
        return mbitmap;
    }

    private void scanQRCode() {
        QrConfig qrConfig = new QrConfig.Builder().setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(true)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(3)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("扫描二维码")//设置Tilte文字
                .setTitleBackgroudColor(Color.BLUE)//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .create();

        QrManager.getInstance().init(qrConfig).startScan(ZXingActivity.this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                Log.e("TAGhahahaahaha", "onScanSuccess: " + result);
                ToastUtil.showShort(ZXingActivity.this, result);

                // The scanned text goes unchanged to the /common/zxdetail route under the key url.
                ARouter.getInstance().build("/common/zxdetail").withString("url", result).navigation();
            }
        });
    }

}
