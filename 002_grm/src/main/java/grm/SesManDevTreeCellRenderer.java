package grm;

/**
 * Renders the tree of an SES management device and the devices it manages,
 * as GrmTreeCellRenderer renders the SAF-TE and IIC bus trees.
 */
public class SesManDevTreeCellRenderer extends GrmTreeCellRenderer {
}
