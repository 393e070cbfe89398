// Stand-in for the WeChat OpenSDK login request/response (the SDK is not served): written from the
// app's calls. Req asks the WeChat app for an authorization code; Resp carries it back.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static final class Req extends BaseReq {
        public String scope;
        public String state;

        public Req() {
        }

        public Req(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("standin_wx_auth_scope", scope);
            bundle.putString("standin_wx_auth_state", state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            scope = bundle.getString("standin_wx_auth_scope");
            state = bundle.getString("standin_wx_auth_state");
        }

        @Override
        public boolean checkArgs() {
            // Only a non-empty scope is checked in this stub, while the WeChat OpenSDK also
            // rejects a scope or state longer than 1024 characters.
            return scope != null && !scope.isEmpty();
        }
    }

    public static final class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("standin_wx_auth_code", code);
            bundle.putString("standin_wx_auth_state", state);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            code = bundle.getString("standin_wx_auth_code");
            state = bundle.getString("standin_wx_auth_state");
        }
    }
}
