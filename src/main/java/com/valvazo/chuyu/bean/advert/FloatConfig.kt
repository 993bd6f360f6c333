/*
 * Declares an empty advert class that holds no properties or members.
 */
package com.valvazo.chuyu.bean.advert

class FloatConfig
