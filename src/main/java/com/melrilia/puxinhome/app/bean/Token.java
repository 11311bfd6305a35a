/*
 * Holds a single public String, tokenUneffective; toString prints it.
 */
package com.melrilia.puxinhome.app.bean;

public class Token {

    public String tokenUneffective;

    @Override
    public String toString() {
        return "Token [tokenUneffective=" + tokenUneffective
                + "]";
    }


}
