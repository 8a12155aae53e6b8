package com.daldador.core.xml.stax;

import javax.xml.stream.Location;

/**
 * <p>
 * Empty {@link ContentHandler} implementation to be extended in order to use
 * some {@link ContentHandler} default method implementations found in this
 * class along with the outputted {@link Location} of the XML processed.
 * </p>
 * 
 * @see #getCurrentLocation()
 * @see #setCurrentLocation(Location)
 */
public abstract class AbstractContentHandler implements ContentHandler {

	/**
	 * This constructor is protected because the class is only meant to be instantiated through
	 * subclasses.
	 */
	protected AbstractContentHandler() {
	}

	/**
	 * This is null until setCurrentLocation is first called.
	 */
	private Location currentLocation;

	@Override
	public Location getCurrentLocation() {
		return this.currentLocation;
	}

	@Override
	public void setCurrentLocation(final Location aCurrentLocation) {
		this.currentLocation = aCurrentLocation;
	}
}
