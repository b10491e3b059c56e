package cyravo;

import javax.swing.JFrame;

import shared.cvshelper.Cvs;

/**
 * Main frame for CyraVo.
 */
@Cvs(
	header = "$Header: /home/jdoe/cvs/Java/CyraVo/src/cyravo/JMainFrame.java,v 1.10 2010/04/03 07:59:53 jdoe Exp $"
)
public final class JMainFrame extends JFrame {

	/**
	 * default constructor 
	 */
	public JMainFrame() {
		// Starts with an empty title; nothing else is set here.
		super("");
	}

}
