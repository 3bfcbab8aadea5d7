/*
 * A Bridge that can also be handed a DataControlCenter through a setter.
 */
package com.demo.respiratoryhealthstudy.callback;

public interface ConnectionController extends Bridge {

    void setControlCenter(DataControlCenter center);
}
