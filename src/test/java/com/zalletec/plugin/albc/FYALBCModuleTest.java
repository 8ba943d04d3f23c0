package com.zalletec.plugin.albc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FYALBCModuleTest {
    private final List<JSONObject> replies = new ArrayList<>();
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            replies.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    };
    private Activity page;
    private FYALBCModule module;

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = new FYALBCModule();
        module.mUniSDKInstance = new UniSDKInstance(page);
    }

    private JSONObject show(String options) {
        module.show(JSON.parseObject(options), callback);
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    private String opened() {
        return shadowOf(page).getNextStartedActivity().getDataString();
    }

    @Test
    public void addCarOpensTheAddToCartPageOfTheItem() {
        show("{order:'addCar', itemid:'123'}");
        assertEquals("https://cart.taobao.com/add_cart_item.htm?item_id=123", opened());
    }
}
