CREATE TABLE currentDB (
	dslabDatabase_id INT NOT NULL
);

CREATE TABLE databaseAddress (
	id INT NOT NULL PRIMARY KEY,
	ip INT UNSIGNED NOT NULL,
	port INT NOT NULL
);

CREATE TABLE user (
	id INT NOT NULL PRIMARY KEY,
	user_name VARCHAR(255) NOT NULL,
	password VARCHAR(255) NOT NULL
);

CREATE TABLE dslabDatabase (
	id INT NOT NULL PRIMARY KEY,
	database_name VARCHAR(255) NOT NULL,
	dbAddress_id INT NOT NULL,
	user_id INT NOT NULL
);
