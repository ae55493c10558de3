package io.realm;

/**
 * Declares get/set pairs for nine string fields of a bound account, among them access_token,
 * refresh_token, token_type and expires_in. These are the field names of an OAuth 2.0 token
 * response. The other five fields are userId, user, jti, uk and ukv.
 */
public interface com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface {
    String realmGet$userId();

    void realmSet$userId(String value);

    String realmGet$user();

    void realmSet$user(String value);

    /**
     * Accessor names keep the snake_case field names, so they are realmGet$access_token and
     * realmGet$refresh_token.
     */
    String realmGet$access_token();

    void realmSet$access_token(String value);

    String realmGet$refresh_token();

    void realmSet$refresh_token(String value);

    String realmGet$jti();

    void realmSet$jti(String value);

    String realmGet$uk();

    void realmSet$uk(String value);

    String realmGet$ukv();

    void realmSet$ukv(String value);

    /**
     * expires_in is kept as a String, not a number, so callers must parse it before any time
     * arithmetic.
     */
    String realmGet$expires_in();

    void realmSet$expires_in(String value);

    String realmGet$token_type();

    void realmSet$token_type(String value);
}
