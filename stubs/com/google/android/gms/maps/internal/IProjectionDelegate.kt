// Stands in for Google Maps' projection interface (com.google.android.gms:play-services-maps); nothing calls it.
package com.google.android.gms.maps.internal

interface IProjectionDelegate
