/*
 * Splash screen shown for a short countdown before the main screen. onCreate binds the views,
 * starts a one-second countdown and shows the remaining seconds on the skip label. When the
 * countdown completes, or the ad area is tapped, skipActivity clears the subscription, opens
 * MainActivity and finishes. The composite disposable is the state both paths share.
 */
package com.solranix.internetkt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solranix.common.utils.StatusBarUtils;
import com.solranix.internetkt.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class GuideActivity extends AppCompatActivity {
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        flAd.setVisibility(View.VISIBLE);
        StatusBarUtils.setTranslucentForImageView(this, 0, flAd);

        // countDown(2) emits 2, 1, 0 one second apart and the label shows number + 1, so it reads
        // 3, 2, 1 after the 4 set on subscribe; completion follows the last value, about two
        // seconds in.
        mCompositeDisposable.add(countDown(2)
                .doOnSubscribe(disposable -> tvSkip.setText(getString(R.string.guide_skip_default, String.valueOf(4))))
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer number) {
                        String sNumber = "" + (number + 1);
                        tvSkip.setText(getString(R.string.guide_skip_default, sNumber));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        skipActivity();
                    }
                }));
    }

    @OnClick(R.id.fl_ad)
    public void onViewClicked() {
        skipActivity();
    }

    /**
     * A negative time is clamped to 0, which emits a single 0 and then completes; values are
     * delivered on the main thread so observers can update views.
     */
    public Observable<Integer> countDown(int time) {
        if (time < 0)
            time = 0;
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map((aLong) -> countTime - aLong.intValue())
                .take(countTime + 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back presses are consumed and ignored while the splash shows; other keys take the
            // default path.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void skipActivity() {
        // Disposing the countdown first means a tap during it cannot lead to a second launch from
        // onComplete.
        mCompositeDisposable.clear();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
