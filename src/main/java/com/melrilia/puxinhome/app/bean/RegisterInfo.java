/*
 * Serializable class with no fields or methods, so its instances carry no state.
 */
package com.melrilia.puxinhome.app.bean;

import java.io.Serializable;

public class RegisterInfo implements Serializable {
    }
