/*
 * Draws an arrow of fixed pixel length from a base point in a given direction. prepaintcompute
 * projects the base to pixels and turns the direction into a unit vector in pixel space. From that
 * vector it places the head and the two wing points. The arrow's length on screen stays the same
 * at any zoom, while its direction follows the scene's axis scaling.
 */
package uibk.mtk.draw2d.objects;

import uibk.mtk.geom.geom2d.Punkt2D;

public class FixedArrow2D extends MathArrow2D
{
	Punkt2D dir = new Punkt2D();
	double length;

	public FixedArrow2D()
	{
		this.length = 0d;
	}

	public FixedArrow2D(Punkt2D base, Punkt2D dir, double length)
	{
		this.base.setLocation(base);
		this.dir.setLocation(dir);
		this.length = length;
	}


	public void setBase(Punkt2D base)
	{
		this.base.setLocation(base);
	}

	public void setDirection(Punkt2D dir)
	{
		this.dir.setLocation(dir);
	}

	public void setLength(double length)
	{
		this.length = length;
	}


	public void prepaintcompute()
	{
		Punkt2D zero;
		Punkt2D dirPix;
		Punkt2D dirnormal;

		basepix = scene2d.project(base);

		dir.normalize();
		if (Double.isNaN(dir.x) || Double.isInfinite(dir.x)
			|| Double.isNaN(dir.y) || Double.isInfinite(dir.y) ||
			(dir.x == 0 && dir.y == 0))
		{
			draw = false;
		}

		// Skalieren das dir vektor
		double scale = Math.max(scene2d.getXRange(), scene2d.getYRange()) / 10d;
		dir.scaleself(scale);

		// 0 Punkt
		zero = scene2d.projectdouble(new Punkt2D(0d, 0d));
		// dir
		dirPix = scene2d.projectdouble(dir).sub(zero);

		// The direction is normalized again in pixel space because projecting can change its
		// length and angle when the x and y scales differ.
		dirPix.normalize();
		if (Double.isNaN(dirPix.x) || Double.isInfinite(dirPix.x)
			|| Double.isNaN(dirPix.y) || Double.isInfinite(dirPix.y) ||
			(dirPix.x == 0 && dirPix.y == 0))
		{
			draw = false;
			return;
		}

		// The head lies length pixels from the base along the unit pixel direction; e.g. base
		// (100,100), direction (0.6,-0.8) and length 50 give a head at (130,60).
		headpix.x = (int) (basepix.x + dirPix.x * length);
		headpix.y = (int) (basepix.y + dirPix.y * length);

		// Normalvektor
		dirnormal = new Punkt2D(-dirPix.y, dirPix.x);

		// Each wing sits 6 px back from the head and 3 px to one side along the normal, which
		// forms the arrowhead.
		leftwingpix.x = (int) (headpix.x - 6 * dirPix.x + 3 * dirnormal.x);
		leftwingpix.y = (int) (headpix.y - 6 * dirPix.y + 3 * dirnormal.y);

		rightwingpix.x = (int) (headpix.x - 6 * dirPix.x - 3 * dirnormal.x);
		rightwingpix.y = (int) (headpix.y - 6 * dirPix.y - 3 * dirnormal.y);

		draw = true;
	}
}
