/*
 * Empty abstract base type extended by several DTO classes; it adds no members.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

public abstract class ObjectDTO {
}
