package com.aldafen.mobile.betfriend.model;

import java.util.ArrayList;

/**
 * A typed list of models. It is itself a model, so a list can be the data of an AgResponse.
 */
public class Group<T extends Ag> extends ArrayList<T> implements Ag {
}
