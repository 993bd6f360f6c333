/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package com.valvazo.chuyu.bean

class SuperDouble
