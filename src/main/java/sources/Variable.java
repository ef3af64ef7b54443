package sources;

public abstract class Variable {

	public String name; // for gui-description
	public int id;

	// returns Textual-Representation of value and category at pos i
	public abstract String getTextualRepresentation(int i);

	public String[] getTextualRepresentations() {
		String[] c = new String[this.getCount()];
		for (int i = 0; i < c.length; i++) {
			c[i] = this.getTextualRepresentation(i);
		}
		return c;
	}

	public int getID() {
		return id;
	}

	public abstract int getCount(); // returns length of Variable

	public String getName() {
		return name;
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections still compare by identity.
	 * Same id suffices; otherwise names decide.
	 */
	public boolean equals(Variable varz) {
		// equal if same id or same name
		if (varz.id == id) {
			return true;
		}
		if (!varz.name.equals(name)) {
			return false;
		}
		return true;
	}
}
