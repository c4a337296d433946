/*
 * Extends CommonResponse with one Data field holding a TokenEntity, set and read through plain
 * accessors.
 */
package com.melvinix.app.ddrc.response;

import com.melvinix.app.ddrc.entity.TokenEntity;

public class TokenResponse extends CommonResponse {

    private TokenEntity Data;

    public TokenEntity getData() {
        return Data;
    }

    public void setData(TokenEntity data) {
        Data = data;
    }

}
