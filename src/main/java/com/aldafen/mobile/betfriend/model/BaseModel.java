package com.aldafen.mobile.betfriend.model;

import java.io.Serializable;

/**
 * Base Model for M in MVC
 */
public class BaseModel implements Serializable{
}
