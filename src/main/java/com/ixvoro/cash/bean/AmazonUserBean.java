package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * A user entry of the Amazon task replies (AmazonUsersBean); no field is read.
 */
public class AmazonUserBean implements Serializable {
}
