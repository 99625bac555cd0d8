/*
 * An abstract type with no members that pairs ViewContracts.Entry with the GeneratedComponent
 * marker.
 */
package app.di2;

import entries.ViewContracts;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseView implements
    ViewContracts.Entry,
    GeneratedComponent {
}
