CREATE DATABASE dblib_test;
USE dblib_test;
CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(20));
INSERT INTO item VALUES (1, 'one');
INSERT INTO item VALUES (2, 'two');
