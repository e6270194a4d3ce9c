package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * One address of AddressesBean; no field is read.
 */
public class AddressBean implements Serializable {
}
