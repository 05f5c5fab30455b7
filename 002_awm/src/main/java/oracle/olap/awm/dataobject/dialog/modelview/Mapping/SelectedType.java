package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

/**
 * Marks a drop listener of the mapping canvas that tells tables from views in what is dropped.
 */
public interface SelectedType
{
}
