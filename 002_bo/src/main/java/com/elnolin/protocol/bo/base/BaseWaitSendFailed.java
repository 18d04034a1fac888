/*
 * Abstract serializable record adding nothing to Base beyond its id.
 */
package com.elnolin.protocol.bo.base;

import com.elnolin.bo.Base;

import java.io.Serializable;

public abstract class BaseWaitSendFailed extends Base implements Serializable {

    private static final long serialVersionUID = 1L;

}
