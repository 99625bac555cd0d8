package app.di2;

import entries.ViewContracts;

import generated.ComponentMarker;

/**
 * Declares no members; it only joins the listed interfaces into one supertype.
 */
public abstract class BaseView implements
    ViewContracts.Entry,
    ComponentMarker {
}
