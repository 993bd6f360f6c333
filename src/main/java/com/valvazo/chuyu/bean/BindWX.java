package com.valvazo.chuyu.bean;

/** Answer of an account bind; data is the server's text for the user. */
public class BindWX extends BaseData<String> {
}
