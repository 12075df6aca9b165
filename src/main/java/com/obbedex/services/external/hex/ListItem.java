package com.obbedex.services.external.hex;

/**
 * A row of a ListCallback list.
 */
public class ListItem {
}
