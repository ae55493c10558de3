package com.velmerio.keeprunning.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model; its fields are the ones its generated proxy interface declares. Keyed by userId.
 */
public class SuuntoBindBean extends RealmObject {
    @PrimaryKey
    private String userId;
    private String user;
    private String access_token;
    private String refresh_token;
    private String jti;
    private String uk;
    private String ukv;
    private String expires_in;
    private String token_type;
}
