/*
 * A Section subtype that adds no members of its own.
 */
package com.mivorio.dev712252.app781562;

public interface ListEntry extends Section {
}
