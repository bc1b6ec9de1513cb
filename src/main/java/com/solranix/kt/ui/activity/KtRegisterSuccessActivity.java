/*
 * Shows the registration success page and counts down three seconds. When the countdown ends, or
 * when the button is tapped, it opens KtScheduleActivity. It then sets RESULT_OK for whichever
 * activity receives this screen's result, and finishes. The back key is blocked while the page is
 * shown.
 */
package com.solranix.kt.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.solranix.kt.R;
import com.solranix.kt.base.KtBaseActivity2;

import java.util.Locale;

@Route(path = "/kt/kt_register_success")
public class KtRegisterSuccessActivity extends KtBaseActivity2 {

    private static final int COUNT_DOWN_DURATION = 3;
    Button btnEnterInto;

    TextView tvReadSecond;
    private CountDownTimer countDownTimer;
    private int time = COUNT_DOWN_DURATION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt_activity_register_success);
        init();
    }

    protected void init() {
        findViewById();
        initTimerTask();
        countDownTimer.start();
    }

    private void findViewById() {
        btnEnterInto = findViewById(R.id.btn_enter_into);
        tvReadSecond = findViewById(R.id.tv_read_second);

        btnEnterInto.setOnClickListener(v -> enterCourtSelectActivity());
    }

    private void initTimerTask() {
        // The timer lasts 3000 ms and ticks every 1000 ms. CountDownTimer fires its first tick as
        // soon as it starts, so the label shows 2s first, not 3s.
        countDownTimer = new CountDownTimer(COUNT_DOWN_DURATION * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The counter is lowered once per tick and does not use millisUntilFinished.
                time -= 1;
                tvReadSecond.setText(String.format(Locale.getDefault(), "%ds", time));
            }

            @Override
            public void onFinish() {
                enterCourtSelectActivity();
            }
        };
    }

    private void enterCourtSelectActivity() {
        // Cancelling stops onFinish from running this method a second time after a button tap.
        countDownTimer.cancel();
        time = COUNT_DOWN_DURATION;
        Intent intent = new Intent(this, KtScheduleActivity.class);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so this page can only be left through the
        // countdown or the button.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
