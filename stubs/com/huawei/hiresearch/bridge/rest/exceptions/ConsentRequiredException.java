// Stand-in for the research-platform SDK's ConsentRequiredException (not served).
package com.huawei.hiresearch.bridge.rest.exceptions;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

/**
 * The server accepted the user but requires consent first; the session it returned is kept.
 */
public class ConsentRequiredException extends BridgeServiceException {
    private final UserSessionInfo session;

    public ConsentRequiredException(String code, String message, String endpoint, UserSessionInfo session) {
        super(code, message, null, endpoint);
        this.session = session;
    }

    public UserSessionInfo getSession() {
        return session;
    }
}
