/*
 * A test screen that opens activity_test, binds its controls and prepares an InputMethodDialog
 * whose sent text is shown as a toast. It also loads click sounds into a SoundPoolPlayer. One
 * click handler serves all the listed buttons, and only the four direction buttons act, each
 * playing the button sound.
 */
package cn.obmelix.cranemachine.view.game.activity;

import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.sound.SoundPoolPlayer;
import cn.obmelix.cranemachine.view.game.widget.longclick.LongClickImageView;
import cn.obmelix.cranemachine.view.myview.InputMethodDialog;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

public class TestActivity extends AppCompatActivity {
    private String url = "http://media.example/01.%20Sleeping%20Pretend%20-%20%E7%9C%9F%E9%87%8C%E6%AD%8C.mp3";
    private InputMethodDialog mImeDialog;

    private SoundPool mSoundPool;
    private SoundPoolPlayer mSoundPoolPlayer;

    @BindView(R.id.btn_go)
    ImageView mBtnGo;
    @BindView(R.id.btn_rotate)
    ImageView mBtnRotate;
    @BindView(R.id.btn_up)
    LongClickImageView mBtnUp;
    @BindView(R.id.btn_down)
    LongClickImageView mBtnDown;
    @BindView(R.id.btn_left)
    LongClickImageView mBtnLeft;
    @BindView(R.id.btn_right)
    LongClickImageView mBtnRight;
    @BindView(R.id.layout_playing)
    FrameLayout mLayoutPlaying;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding must follow setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);

        mImeDialog = new InputMethodDialog(this);
        // Text sent from the dialog is shown with ToastUtil.showOne on this activity.
        mImeDialog.setOnTextSendListener(new InputMethodDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                ToastUtil.showOne(TestActivity.this, msg);
            }

            @Override
            public void onDismis(String content) {

            }

            @Override
            public void onSoundSwitch(boolean isSound) {

            }
        });

        // load returns a SoundPoolPlayer, so the calls chain; play later uses a resource id loaded
        // here.
        mSoundPoolPlayer = new SoundPoolPlayer()
                        .load(this, R.raw.sound_button)
                        .load(this,R.raw.sound_grab);
        mSoundPoolPlayer.load(this,R.raw.sound_button);

    }

    @OnClick({R.id.btn_go, R.id.btn_left, R.id.btn_up, R.id.btn_down, R.id.btn_right, R.id.last_music, R.id.btn_rotate})
    public void onViewClicked(View view) {
        // Dispatches on the view id; the go, last_music and rotate cases do nothing.
        switch (view.getId()) {
            case R.id.btn_go:
                break;
            case R.id.btn_left:
            case R.id.btn_up:
            case R.id.btn_down:
            case R.id.btn_right:
                // Up, down, left and right fall through to this one call, which plays
                // sound_button, one of the sounds loaded in onCreate.
                mSoundPoolPlayer.play(this, R.raw.sound_button);
                break;
            case R.id.last_music:
                break;
            case R.id.btn_rotate:
                break;
        }
    }
}
