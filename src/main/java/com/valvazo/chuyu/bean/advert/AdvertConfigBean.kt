/*
 * Declares an empty advert bean: no properties, constructor parameters or members.
 */
package com.valvazo.chuyu.bean.advert

class AdvertConfigBean
