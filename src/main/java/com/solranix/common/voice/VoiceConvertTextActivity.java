/*
 * Lets the user dictate text by holding down a talk button and then return the edited result to
 * the caller. The incoming "textData" extra pre-fills the edit box. A press starts the recognizer
 * and the wave animation, and lifting or cancelling stops both. Each partial recognition result is
 * parsed from JSON and appended to whatever the edit box currently holds. Input is capped at len
 * characters, both by an input filter and by a check that stops listening once dictation would
 * exceed it. Confirming returns the edit box text as the "voice" extra with RESULT_OK.
 */
package com.solranix.common.voice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solranix.common.R;
import com.solranix.common.base.BaseActivity;
import com.solranix.common.utils.ToastUtil;
import com.solranix.common.weights.WaveView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

@Route(path = "/common/voice")
public class VoiceConvertTextActivity extends BaseActivity implements View.OnClickListener {
    //region 控件
    EditText etText;
    TextView tvText;
    ImageView ivTalk;
    TextView tvConfirm;
    WaveView waveView;
    //endregion

    //region 语音
    private SpeechRecognizer mIat;
    /**
     * Only reports failure: a non-zero init code is shown in a toast, and code 0 is treated as
     * success.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                ToastUtil.showShort(VoiceConvertTextActivity.this, "初始化失败，错误码：" + code);
            }
        }
    };
    private RecognizerListener mRecoListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
        }

        @Override
        public void onResult(RecognizerResult result, boolean b) {
            // Only non-final results are handled, and each one is appended to the current edit box
            // text. Example: the box holds 95 characters and a result adds 8. That gives 103 >
            // 100, so a toast is shown, listening stops and the box keeps its 95 characters.
            if (!b) {
                getVoiceData(result.getResultString());
                if (sb.toString().length() > len) {
                    ToastUtil.showShort(VoiceConvertTextActivity.this,
                            getString(R.string.text_count_error));
                    mIat.stopListening();
                } else {
                    etText.setText(sb.toString());
                    // Moves the cursor to the end so further typing continues after the dictated
                    // text.
                    etText.setSelection(etText.getText().toString().length());
                }
            }
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(SpeechError speechError) {
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
    //endregion

    private String text;
    private StringBuilder sb;
    /**
     * Maximum text length, shared by the LengthFilter and the overflow check in onResult.
     */
    private int len = 100;

    @Override
    protected int layoutId() {
        return R.layout.activity_voice_convert_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etText = findViewById(R.id.et_text);
        tvText = findViewById(R.id.tv_text);
        ivTalk = findViewById(R.id.iv_talk);
        tvConfirm = findViewById(R.id.tv_confirm);
        waveView = findViewById(R.id.wave_view);
        ivTalk.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // mIat is only created in initSpeech, so this guards against destroy running before
        // setViews did. The recognizer is cancelled before it is destroyed.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setViews() {
        initView();
        initSpeech();

        // Returning true consumes every touch event, so the button's own click handling never
        // runs. Its listener in onClick does nothing for this id anyway.
        ivTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //根据事件类型进行判断
                switch (event.getAction()) {
                    // 按下
                    case MotionEvent.ACTION_DOWN:
                        // Recognition, label and animation all start on press; the wave view is
                        // reconfigured on every press before it starts.
                        startSpeech();
                        tvText.setText(getString(R.string.end_talk));
                        initWaveView();
                        break;
                    // 手指在按钮上移动
                    case MotionEvent.ACTION_MOVE:
                        break;
                    // 放开
                    case MotionEvent.ACTION_UP:
                        tvText.setText(getString(R.string.press_talk));
                        waveView.stop();
                        // Recording ends when the finger lifts; ACTION_CANCEL below ends it the
                        // same way.
                        mIat.stopListening();
                        break;
                    // 事件被取消
                    case MotionEvent.ACTION_CANCEL:
                        tvText.setText(getString(R.string.press_talk));
                        waveView.stop();
                        mIat.stopListening();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumes reach the activity here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRecoListener.onEndOfSpeech();
        }
        return super.onTouchEvent(event);
    }

    private void initView() {
        setTitle(getString(R.string.input_yuyin));
        ivTalk = findViewById(R.id.iv_talk);
        etText = findViewById(R.id.et_text);
        text = getIntent().getStringExtra("textData");
        etText.setText(text);
        // The extra may be absent, so the cursor is only placed when there is text to place it
        // after.
        if (text != null) {
            etText.setSelection(text.length());
        }
        // Also caps manual typing at len characters, matching the limit applied to dictation.
        etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
    }

    private void initWaveView() {
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(ContextCompat.getColor(this, R.color.blue));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        waveView.setInitialRadius(100);
        waveView.setSpeed(400);
        waveView.start();
    }

    /**
     * 初始化语音转换
     */
    private void initSpeech() {
        // The recognizer is created here, which is why handlers that use mIat depend on setViews
        // having run first.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        //设置听写参数：领域、语言、口音
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        //设置语法地址
        mIat.setParameter("local_grammar", null);
        mIat.setParameter("speech_timeout", "60000");
        mIat.setParameter("vad_bos", "5000");
        mIat.setParameter("vad_eos", "5000");
        mIat.setParameter("vad_enable", "1");
        mIat.setParameter("sample_rate", "8000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("translang", "cn");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // Sends back the edit box text, which may have been typed, dictated or both.
            Intent intent = new Intent();
            intent.putExtra("voice", etText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void startSpeech() {
        mIat.startListening(mRecoListener);
    }

    /**
     * 解析语音的json
     * @param json 识别结果json
     */
    private void getVoiceData(String json) {
        // The builder is rebuilt from the edit box each time rather than kept across results. Text
        // the user edits between results is therefore preserved, and a rejected overflow result is
        // dropped.
        sb = new StringBuilder().append(etText.getText().toString());
        // Expects the shape {"ws":[{"cw":[{"w":...}]}]} and takes the first candidate word of each
        // segment. Example: segments with w "hello" and "world" after existing text "ab" give
        // "abhelloworld".
        JSONArray array = JSON.parseObject(json).getJSONArray("ws");
        int size = array.size();
        for (int i = 0; i < size; i++) {
            JSONObject word = array.getJSONObject(i);
            JSONObject cw = word.getJSONArray("cw").getJSONObject(0);
            sb.append(cw.getString("w"));
        }
    }
}
