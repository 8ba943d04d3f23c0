package uni.maishou.com.wxapi;

import io.dcloud.share.mm.AbsWXCallbackActivity;

/**
 * 该类请不要改类名，改类名，将收不到微信分享的回调函数；
 */
public class WXEntryActivity extends AbsWXCallbackActivity {

}
